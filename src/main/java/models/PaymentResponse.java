/*
 * An empty type with no fields or methods, only the default constructor.
 */
package models;

public class PaymentResponse {
}
