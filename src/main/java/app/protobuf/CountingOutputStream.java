/*
 * Output stream that discards every byte and only counts them, used to measure an encoding's
 * length before writing it.
 */
package app.protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
  public long bytesWritten = 0;

  @Override
  public void write(int b) {
    bytesWritten++;
  }

  @Override
  public void write(byte[] bytes) {
    bytesWritten += bytes.length;
  }

  @Override
  public void write(byte[] bytes, int off, int len) {
    // The last test catches off + len overflowing int.
    if (off < 0 || off > bytes.length || len < 0 || off + len > bytes.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }

    bytesWritten += len;
  }
}
