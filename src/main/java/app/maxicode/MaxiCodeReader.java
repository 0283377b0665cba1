/*
 * Decodes a MaxiCode symbol as a zxing Reader, treating the bounding box of all dark pixels as the
 * symbol. decode samples a 30 by 33 module grid from that box and packs the grid bits into 144
 * six-bit codewords. It then corrects the primary message and the mode-specific secondary message,
 * and turns the data codewords into text. Hints are not read, and the Result carries no points.
 */
package app.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import com.google.zxing.maxicode.decoder.BitMatrixParser;
import com.google.zxing.maxicode.decoder.DecodedBitStreamParser;
import com.google.zxing.maxicode.decoder.Decoder;

public final class MaxiCodeReader implements Reader {
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  public final Decoder decoder = new Decoder();

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {
    BitMatrix bits = image.getBlackMatrix();

    // Find the smallest rectangle that encloses every set module
    int left = bits.width;
    int right = -1;
    int height = bits.height;
    int bottom = -1;
    int top = height;
    // Rows are scanned one 32-bit word at a time, bit i of word x32 being column x32*32+i. A word
    // only refines left or right when its span reaches past the current bound.
    for (int y = 0; y < height; y++) {
      for (int x32 = 0; x32 < bits.rowSize; x32++) {
        int theBits = bits.bits[bits.rowSize * y + x32];
        if (theBits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          int x = x32 << 5;
          if (x < left) {
            int bit;
            // Finds the lowest set bit by shifting it up to bit 31; e.g. theBits 8 stops at bit 3,
            // so in word 1 that is column 35.
            for (bit = 0; theBits << 31 - bit == 0; bit++) {}
            if (x + bit < left) {
              left = x + bit;
            }
          }
          if (x + 31 > right) {
            int bit;
            for (bit = 31; theBits >>> bit == 0; bit--) {}
            if (x + bit > right) {
              right = x + bit;
            }
          }
        }
      }
    }
    int[] enclosingRectangle;
    // With no set pixel, right stays -1, so there is no rectangle and NotFoundException follows.
    if (right >= left && bottom >= top) {
      enclosingRectangle = new int[]{left, top, right - left + 1, bottom - top + 1};
    } else {
      enclosingRectangle = null;
    }
    if (enclosingRectangle == null) {
      throw NotFoundException.INSTANCE;
    }
    int rectLeft = enclosingRectangle[0];
    int rectTop = enclosingRectangle[1];
    int rectWidth = enclosingRectangle[2];
    int rectHeight = enclosingRectangle[3];

    // Sample the 30x33 module grid; odd rows are shifted by half a module
    int gridRowSize = (30 + 31) / 32;
    int[] gridBits = new int[gridRowSize * 33];
    for (int y = 0; y < 33; y++) {
      // Takes the centre of row y: with rectHeight 66, (33 + 66y) / 33 is pixel 1 + 2y below
      // rectTop.
      int iy = (rectHeight / 2 + y * rectHeight) / 33 + rectTop;
      for (int x = 0; x < 30; x++) {
        int ix = rectWidth / 2 + x * rectWidth;
        // Odd rows add half a module before dividing; with rectWidth 60, column 0 samples pixel 1
        // on even rows and pixel 2 on odd rows.
        if (bits.get(((y & 1) * rectWidth / 2 + ix) / 30 + rectLeft, iy)) {
          gridBits[x / 32 + y * gridRowSize] |= 1 << (x & 0x1f);
        }
      }
    }

    // Read maxicode bitmatrix and execute error correction
    byte[] codewords = new byte[144];
    for (int y = 0; y < 33; y++) {
      int[] bitnrRow = BitMatrixParser.BITNR[y];
      for (int x = 0; x < 30; x++) {
        int bit = bitnrRow[x];
        // Negative table entries carry no codeword bit. Bit b sets position 5 - b % 6 of codeword
        // b / 6; e.g. bit 7 sets 16 in codeword 1.
        if (bit >= 0 && (gridBits[x / 32 + y * gridRowSize] >>> (x & 0x1f) & 1) != 0) {
          codewords[bit / 6] |= (byte) (1 << 5 - bit % 6);
        }
      }
    }
    // The primary message, 10 data codewords followed by 10 correction codewords, is corrected
    // before the mode is read from codeword 0.
    decoder.correctErrors(codewords, 0, 10, 10, 0);
    int mode = codewords[0] & 0x0F; // the low four bits of the first codeword give the mode

    // Read only data codewords based on the mode
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // From index 20, 84 data plus 40 correction codewords (68 plus 56 in mode 5) fill the
        // other 124 of the 144. The last argument splits this into two passes.
        decoder.correctErrors(codewords, 20, 84, 40, 1);
        decoder.correctErrors(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        decoder.correctErrors(codewords, 20, 68, 56, 1);
        decoder.correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Skips the primary correction codewords 10 to 19; e.g. mode 4 copies codewords 20 to 103 into
    // 10 to 93.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    final StringBuilder scanResult = new StringBuilder(144);

    switch (mode) {
      case 2: // Modes 2 and 3 start with a postcode and two three-digit fields
      case 3:
        String postcode;
        if (mode == 2) {
          final int currentClass3Val = DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
          final int postcodeLen = DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32});
          // The 6-bit length is capped at 10, the digit count of the zero pattern; e.g. length 5
          // formats 123 as 00123.
          if (postcodeLen > 10) {
            throw FormatException.getFormatInstance();
          }
          final String postcodeFmt = "0000000000".substring(0, postcodeLen);
          final DecimalFormat postcodeFormatter = new DecimalFormat(postcodeFmt);

          postcode = postcodeFormatter.format(currentClass3Val);
        } else {
          postcode = String.valueOf(new char[]{
              DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32})),
              DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26})),
              DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{27, 28, 29, 30, 19, 20})),
              DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{21, 22, 23, 24, 13, 14})),
              DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{15, 16, 17, 18, 7, 8})),
              DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{9, 10, 11, 12, 1, 2}))
          });
        }

        final NumberFormat threeDigits = new DecimalFormat("000");

        final String country = threeDigits.format(DecodedBitStreamParser.getInt(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        final String service = threeDigits.format(DecodedBitStreamParser.getInt(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        scanResult.append(DecodedBitStreamParser.b(10, datawords, 84));
        // Text that opens with the 7-character header gets the fields at index 9, after that
        // header and the next two characters; other text gets them in front. Each field ends with
        // the group separator.
        if (scanResult.toString().startsWith("[)>\u001E01\u001D")) {
          scanResult.insert(9, postcode + "\u001D" + country + "\u001D" + service + "\u001D");
        } else {
          scanResult.insert(0, postcode + "\u001D" + country + "\u001D" + service + "\u001D");
        }
        break;
      case 4:
        // Start 1 and lengths 93 and 77 match the 94 and 78 dataword counts less the first
        // codeword.
        scanResult.append(DecodedBitStreamParser.b(1, datawords, 93));
        break;
      case 5:
        scanResult.append(DecodedBitStreamParser.b(1, datawords, 77));
        break;
    }

    final String text = scanResult.toString();
    // The mode becomes the error-correction level metadata, e.g. 4, and the raw bytes of the
    // result are the data codewords only.
    final String ecLevel = String.valueOf(mode);
    final Result result = new Result(text, datawords, NO_POINTS, BarcodeFormat.MAXICODE);
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {}
}
