/*
 * Holds one MD5 computation's four chaining words, byte count and 64-byte block buffer; the copy
 * constructor clones all three so hashing can fork.
 */
package app.digest;

final class Md5State {

    // state (ABCD)
    int state[]; 
    
    long count; 

    // input buffer
    byte buffer[] = new byte[64]; 

    public Md5State() {
        count = 0;
        state = new int[4];
        
        // Load magic initialization constants.
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
    }

    public Md5State(Md5State from) {
        // Allocates state before the copy loops fill it.
        this();
        int i;
        for (i = 0; i < buffer.length; i++)
            buffer[i] = from.buffer[i];
        for (i = 0; i < state.length; i++)
            state[i] = from.state[i];
        count = from.count;
    }
}
