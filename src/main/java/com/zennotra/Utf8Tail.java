/*
 * Static check on a UTF-8 sequence cut off by the end of the input.
 */
package com.zennotra;

/**
 * The state of a UTF-8 sequence cut off by the end of the input.
 */
public final class Utf8Tail {
    private Utf8Tail() {
    }

    /**
     * The sequence's lead byte is bytes[index - 1]; bytes index..limit-1 follow it and more are
     * missing. Answers -1 when the bytes there already are malformed, else the bytes packed into an
     * int, lead byte lowest. Never 0: a cut sequence is never complete.
     */
    public static int incompleteState(byte[] bytes, int index, int limit) {
        // Bytes are signed, so (byte) 0xF4 is -12, and leads 0xF5..0xFF, which are -11..-1,
        // compare greater.
        int lead = bytes[index - 1];
        // Leads F5..FF start no sequence.
        if (lead > (byte) 0xF4) return -1;
        int state = lead & 0xFF;
        for (int i = index, shift = 8; i < limit; i++, shift += 8) {
            int next = bytes[i];
            // A continuation byte lies in 0x80..0xBF, which is -128..-65 signed; anything above
            // -65 is not one.
            if (next > (byte) 0xBF) return -1;
            if (i == index && !secondByteFits(lead, next)) return -1;
            // Each following byte goes 8 bits higher: lead 0xE2 followed by 0x82 packs to 0x82E2.
            state |= (next & 0xFF) << shift;
        }
        return state;
    }

    /** The second byte rules out overlong forms, surrogates and code points past U+10FFFF. */
    private static boolean secondByteFits(int lead, int second) {
        // Called only on a continuation byte: for 0xE0 the second byte must be 0xA0..0xBF, and for
        // 0xED it must be 0x80..0x9F.
        switch (lead & 0xFF) {
            case 0xE0:
                return second >= (byte) 0xA0;
            case 0xED:
                return second < (byte) 0xA0;
            case 0xF0:
                return second >= (byte) 0x90;
            case 0xF4:
                return second < (byte) 0x90;
            default:
                return true;
        }
    }
}
