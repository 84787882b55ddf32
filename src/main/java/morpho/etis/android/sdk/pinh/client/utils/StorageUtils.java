package morpho.etis.android.sdk.pinh.client.utils;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.google.common.io.Closeables;
import com.google.common.io.Closer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import morpho.etis.pinh.client.utils.HomomorphicType;

/**
 * Storage utility methods
 *
 */
public class StorageUtils {

    // the filename
    private final String filename;
    // the Person/ID
    private final String personId;
    // the context
    private final Context ctx;

    /**
     * Construct a new StorageUtils object from the provided {@link Context},
     * personId and {@link HomomorphicType}
     *
     * @param ctx the {@link Context}
     * @param personId the string based representation of an personId
     * @param type the {@link HomomorphicType}
     */
    public StorageUtils(final Context ctx, final String personId,
                        final HomomorphicType type) {
        this.ctx = ctx.getApplicationContext();
        // The file name is the hex SHA-1 of personId, a fixed 40 characters for any id. Appending
        // type gives each HomomorphicType its own file.
        final String userId = Hashing.sha1().hashString(personId, Charsets.UTF_8).toString();
        filename = userId + ".homomorphic" + type;
        this.personId = personId;
    }

    /**
     * Delete a file by filename
     */
    public void clean() {
        // deleteFile returns false when no file exists. That result is ignored, so this has no
        // effect on first use.
        ctx.deleteFile(filename);
    }

    /**
     * Write a {@link Serializable} object to a file
     *
     * @param o {@link Serializable} object to be written
     * @throws IOException in case of I/O problems with the file
     */
    public void writePOJO(final Serializable o) throws IOException {
        final Closer closer = Closer.create();

        try {
            // MODE_PRIVATE replaces any existing file and keeps it private to this app.
            final FileOutputStream fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
            final ObjectOutputStream oout =
                    closer.register(new ObjectOutputStream(new BufferedOutputStream(fos)));
            oout.writeObject(o);
            oout.reset();
            // Bytes still held in the BufferedOutputStream reach the file when the closer closes
            // the stream in finally.
            fos.flush();
        } catch (Throwable t) {
            // throw the exception
            closer.rethrow(t);
        } finally {
            closer.close();
        }
    }

    /**
     * Reads back the single object written by writePOJO. A missing file throws
     * FileNotFoundException, and an object of another class throws ClassCastException.
     */
    public <T> T readPOJO(Class<T> type) throws IOException, ClassNotFoundException {
        FileInputStream fis = null;
        try {
            fis = ctx.openFileInput(filename);

            final ObjectInputStream oin = new ObjectInputStream(new BufferedInputStream(fis));

            return type.cast(oin.readObject());
        } finally {
            Closeables.closeQuietly(fis);
        }
    }

    /**
     * Build a storage identifier from the personId and the pkU
     *
     * @param pkU the public part of the user
     * @return the storage identifier as a string representation
     */
    public String getStorageId(byte[] pkU) {
        // Gives personId, then '/', then 40 uppercase hex digits. Uppercasing with Locale.ENGLISH
        // keeps the digits independent of the device locale.
        return personId + '/' + Hashing.sha1().hashBytes(pkU).toString().toUpperCase(Locale
                .ENGLISH);
    }

}
