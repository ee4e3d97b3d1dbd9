/*
 * Reads text resources bundled with the MIDlet, character by character, into arrays of lines or of
 * two-field rows. Both readers use the same loop: characters collect in a buffer, a newline ends a
 * line, and a reader that reports no more ready input ends an unterminated final line.
 */
package app.settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class ResourceReader {

    /**
     * Returns the resource's lines in file order; on an IOException a message goes to stderr and
     * the lines gathered so far are returned.
     */
    public static String[] readLines(MIDlet midlet, String resName) {
        Vector vector = new Vector();
        InputStream stream = midlet.getClass().getResourceAsStream(resName);
        InputStreamReader reader = new InputStreamReader(stream);

        int tempCh = 0;
        StringBuffer buffer = new StringBuffer();
        try {
            while ((tempCh = reader.read()) > -1) {
                buffer.append((char) tempCh);
                if (buffer.charAt(buffer.length() - 1) == '\n') {
                    // Removes the last two characters, so each line is expected to end in a
                    // carriage return then a newline: "ab\r\n" becomes "ab".
                    buffer.delete(buffer.length() - 2, buffer.length());
                    vector.addElement(buffer.toString());
                    buffer.delete(0, buffer.length());
                } else if (!reader.ready()) {
                    // With no more input ready, the buffered text is taken as a final line that
                    // had no newline.
                    vector.addElement(buffer.toString());
                }
            }
        } catch (IOException ex) {
            System.err.println("IO Exception in GetValues(..)");
        }

        Object[] obArray = toArray(vector);
        String[] strings = new String[obArray.length];
        System.arraycopy(obArray, 0, strings, 0, obArray.length);
        return strings;
    }

    /**
     * Like readLines, but blank lines add no row and every other line becomes a two-element array
     * from splitFields.
     */
    public static String[][] readTable(MIDlet midlet, String resName, int columns) {
        Vector vector = new Vector();
        InputStream stream = midlet.getClass().getResourceAsStream(resName);
        InputStreamReader reader = new InputStreamReader(stream);

        int tempCh = 0;
        StringBuffer buffer = new StringBuffer();
        try {
            while ((tempCh = reader.read()) > -1) {
                buffer.append((char) tempCh);
                if (buffer.charAt(buffer.length() - 1) == '\n') {
                    buffer.delete(buffer.length() - 2, buffer.length());
                    String str;
                    if (!(str = buffer.toString()).equals("")) {
                        vector.addElement(splitFields(str, '#', 2));
                    }
                    buffer.delete(0, buffer.length());
                } else if (!reader.ready()) {
                    String str = buffer.toString();
                    vector.addElement(splitFields(str, '#', 2));
                    // Clearing keeps this tail from being added a second time if more characters
                    // do arrive.
                    buffer.delete(0, buffer.length());
                }
            }
        } catch (IOException ex) {
            System.err.println("IO Exception in GetValues(..)");
        }

        Object[] obValues = toArray(vector);
        String[][] matrix = new String[obValues.length][];
        System.arraycopy(obValues, 0, matrix, 0, obValues.length);
        return matrix;
    }

    /**
     * Copies the elements in index order so callers can arraycopy them into a typed array.
     */
    private static Object[] toArray(Vector vector) {
        Object[] values = new Object[vector.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = vector.elementAt(i);
        }
        return values;
    }

    /**
     * Field 0 is the text before the first '#', and the final field is the text after the last
     * '#': with two fields, "a#b" gives {"a", "b"} and "a#b#c" gives {"a", "c"}.
     */
    private static String[] splitFields(String source, char token, int numFields) {
        String[] fields = new String[numFields];
        int newPos = 0;
        int oldPos = 0;
        oldPos = source.indexOf('#');

        for (int i = 0; i < numFields; i++) {
            if (i != numFields - 1) {
                fields[i] = source.substring(newPos, oldPos);
                newPos = oldPos + 1;
                oldPos = source.indexOf('#', newPos);
            } else {
                newPos = source.lastIndexOf('#');
                fields[i] = source.substring(newPos + 1);
            }
        }
        return fields;
    }
}
