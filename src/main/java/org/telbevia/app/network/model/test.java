/*
 * Empty type used as the decoded reply of the gettesturl call.
 */
package org.telbevia.app.network.model;

public class test {
}
