/*
 * Checks whether bytes[index, limit) is well-formed UTF-8 and returns true or false. A leading run
 * of ASCII bytes is skipped first. After that, each multibyte sequence is checked by its lead
 * byte, working on signed byte values. A sequence cut off at limit is passed to
 * Utf8Tail.incompleteState and accepted only when that returns 0. The constructor's variant
 * argument is ignored.
 */
package com.zennotra;

import com.google.android.gms.internal.measurement.zzbu;
import com.google.android.gms.internal.measurement.zzkc;

public final class Utf8Validator implements zzbu, zzkc {
    public Utf8Validator(int variant) {}

    public boolean isValidUtf8(byte[] bytes, int index, int limit) {
        while(index < limit && bytes[index] >= 0) {
            ++index;
        }

        if (index >= limit) {
            return true;
        } else {
            while(index < limit) {
                byte first;
                if ((first = bytes[index++]) < 0) {
                    // In signed form, continuation bytes are -128 to -65 (0x80 to 0xBF). A lead
                    // below -32 (0xE0) starts a two-byte sequence. Leads below -62 (0xC2) are
                    // rejected, because they are overlong forms or stray continuation bytes.
                    if (first < -32) {
                        if (index >= limit) {
                            return false;
                        }

                        if (first < -62 || bytes[index++] > -65) {
                            return false;
                        }
                    } else if (first < -16) {
                        if (index >= limit - 1) {
                            // Truncated sequence at the end: let the tail check decide
                            return Utf8Tail.incompleteState(bytes, index, limit) == 0;
                        }

                        byte second = bytes[index++];
                        // For three-byte sequences, lead 0xE0 (-32) needs a second byte of at
                        // least 0xA0 (-96) to rule out overlong forms. Lead 0xED (-19) needs a
                        // second byte below 0xA0 to rule out surrogates.
                        if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96) && bytes[index++] <= -65) {
                            continue;
                        }

                        return false;
                    } else {
                        if (index >= limit - 2) {
                            return Utf8Tail.incompleteState(bytes, index, limit) == 0;
                        }

                        byte second = bytes[index++];
                        // The shifted sum is zero only for lead and second-byte pairs that encode
                        // U+10000 to U+10FFFF. This rejects overlong four-byte forms and leads
                        // above 0xF4.
                        if (second <= -65 && (first << 28) + (second + 112) >> 30 == 0 && bytes[index++] <= -65 && bytes[index++] <= -65) {
                            continue;
                        }

                        return false;
                    }
                }
            }

            return true;
        }
    }
}
