/*
 * Discards every byte written and only counts them, so the size of the output can be read from
 * getCount afterwards.
 */
package app.io.count;

import java.io.OutputStream;

final class ByteCounter extends OutputStream {
	 private long count = 0L;
	 
	 long getCount() {
	   return this.count;
	 }
	 
	 @Override
	 public void write(int b) {
	   this.count += 1;
	 }
	 
	 @Override
	 public void write(byte[] b) {
	   this.count += b.length;
	 }
	 @Override
	 public void write(byte[] b,int off,int len  )
	   {
	     // An off plus len below zero catches int overflow.
	     if((off<0)||(off>b.length)||(len<0)||((off+len)>b.length)||((off+len)<0))
	     {
	       throw new IndexOutOfBoundsException();
	     }
	     this.count+=len;
	   }
}
