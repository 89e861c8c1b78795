/*
 * Pairs a file name with its bytes, and BaseRequest writes each one as a single file part; the
 * array is kept as given, not copied.
 */
package app.network;

/**
 * One file of a multipart body: the name it is sent under and its bytes.
 */
public class ByteDataPart {

    public final String fileName;
    public final byte[] content;

    public ByteDataPart(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }
}
