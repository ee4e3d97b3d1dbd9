/*
 * Computes an MD5 digest by feeding the constructor's input into a shared Md5State one byte at a
 * time, running transform on each full 64-byte block. digest() then appends padding and the bit
 * length through the same update path and reads the four state words out as 16 bytes, low byte
 * first. toHex formats any byte array as lowercase hex.
 */
package app.digest;

/**
 * MD5 message digest (RFC 1321) of a byte array, on CLDC 1.1 APIs only.
 */
public final class Md5Digest {

    // per-round shift amounts
    private static final int[] SHIFTS = {
        7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

    // T[i] = floor(2^32 * abs(sin(i + 1)))
    private static final int[] T = {
        0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
        0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
        0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
        0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
        0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
        0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
        0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
        0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391 };

    private static final String HEX = "0123456789abcdef";

    /**
     * Holds the byte counter, the 64-byte block buffer and the four chaining words that update,
     * transform and digest share.
     */
    private Md5State md5 = new Md5State();

    public Md5Digest(byte[] input) {
        update(input, input.length);
    }

    // count is the number of bytes taken so far
    private void update(byte[] input, int length) {
        for (int i = 0; i < length; i++) {
            // The position in the block is the byte count mod 64, so the buffer is reused after
            // each block.
            int index = (int) (md5.count & 63);
            md5.buffer[index] = input[i];
            md5.count++;
            if (index == 63) {
                transform(md5.buffer);
            }
        }
    }

    public byte[] digest() {
        // The bit length is taken before padding, because the update below raises the count.
        long bits = md5.count << 3;
        int index = (int) (md5.count & 63);
        // Padding always ends at 56 mod 64. At index 60 it is 60 bytes, and with the 8 length
        // bytes the total of 128 fills exactly two blocks.
        int padLength = (index < 56) ? (56 - index) : (120 - index);
        byte[] padding = new byte[padLength + 8];
        padding[0] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            // The bit length is stored low byte first.
            padding[padLength + i] = (byte) (bits >>> (8 * i));
        }
        update(padding, padding.length);

        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) (md5.state[i >> 2] >>> (8 * (i & 3)));
        }
        return result;
    }

    private void transform(byte[] block) {
        int[] x = new int[16];
        for (int i = 0; i < 16; i++) {
            // The top byte needs no mask because shifting left by 24 drops the sign-extended bits.
            x[i] = (block[i * 4] & 0xff) | ((block[i * 4 + 1] & 0xff) << 8)
                    | ((block[i * 4 + 2] & 0xff) << 16) | (block[i * 4 + 3] << 24);
        }
        int a = md5.state[0], b = md5.state[1], c = md5.state[2], d = md5.state[3];
        for (int i = 0; i < 64; i++) {
            int f, g;
            if (i < 16) {
                f = (b & c) | (~b & d);
                g = i;
            } else if (i < 32) {
                f = (d & b) | (~d & c);
                // For i = 17 this gives 86 & 15 = 6.
                g = (5 * i + 1) & 15;
            } else if (i < 48) {
                f = b ^ c ^ d;
                g = (3 * i + 5) & 15;
            } else {
                f = c ^ (b | ~d);
                g = (7 * i) & 15;
            }
            int sum = a + f + T[i] + x[g];
            // The row is round times 4 and the column is i mod 4. For i = 37 this gives 8 + 1 = 9,
            // so SHIFTS[9] = 9.
            int s = SHIFTS[((i >> 4) << 2) + (i & 3)];
            a = d;
            d = c;
            c = b;
            // This is a 32-bit rotate left by s.
            b += (sum << s) | (sum >>> (32 - s));
        }
        // The block's result is added back into the chaining words, wrapping mod 2^32.
        md5.state[0] += a;
        md5.state[1] += b;
        md5.state[2] += c;
        md5.state[3] += d;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask keeps the high nibble of a negative byte in 0..15. For example, -1 gives 15
            // twice, which prints "ff".
            buffer.append(HEX.charAt((bytes[i] >> 4) & 15)).append(HEX.charAt(bytes[i] & 15));
        }
        return buffer.toString();
    }
}
