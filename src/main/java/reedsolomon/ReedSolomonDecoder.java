package reedsolomon;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class ReedSolomonDecoder {
    public final com.google.zxing.common.reedsolomon.ReedSolomonDecoder decoder;

    public ReedSolomonDecoder() {
        this.decoder = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    /**
     * <p>
     * Corrects the codewords of the given range in place.
     * </p>
     * <p>
     * If mode is not 0, only every second codeword is corrected: mode 1
     * takes the codewords at even positions, mode 2 those at odd positions.
     * </p>
     * 
     * @param data
     *            data and correction codes
     * @param offset
     *            index of the first codeword in data
     * @param dataLen
     *            size of the data to be decoded
     * @param eccLen
     *            size of the error correction code message
     * @param mode
     *            mode of correction
     * @throws ChecksumException if an error is detected, but not correctable
     */
    public final void decode(final byte[] data, final int offset, final int dataLen, final int eccLen, final int mode)
            throws ChecksumException {
        final int bitPrecision = 8;
        final int fullLen = dataLen + eccLen;
        final int step = mode == 0 ? 1 : 2;
        // One slot per corrected codeword. For example, fullLen 10 with mode 2 gives 5 ints, taken
        // from positions 1, 3, 5, 7 and 9.
        final int[] correctionData = new int[fullLen / step];
        for (int i = 0; i < fullLen; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // The mask of 255 reads the byte as unsigned, so -1 becomes 255 before decoding.
                correctionData[i / step] = data[i + offset] & (1 << bitPrecision) - 1;
            }
        }

        try {
            // The error-correction count is halved in the same way as the codewords when only
            // every second one is used.
            decoder.decode(correctionData, eccLen / step);
        } catch (final ReedSolomonException e) {
            // Any ReedSolomonException from the inner decoder is reported to callers as a
            // ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }

        // Only the data range is written back. The correction codes in data keep their received
        // values.
        for (int i = 0; i < dataLen; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                data[i + offset] = (byte) correctionData[i / step];
            }
        }
    }
}
