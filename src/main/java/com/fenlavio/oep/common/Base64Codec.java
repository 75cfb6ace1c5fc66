/*
 * Encodes bytes to standard Base64 text with the +/ alphabet and = padding, and decodes such text
 * back to bytes. A static block fills both lookup tables once. Decode rejects malformed input by
 * returning null instead of throwing, so callers must treat null as failure. Decoding ignores
 * spaces, tabs and line breaks, but it requires padded input whose length is a multiple of four.
 */
package com.fenlavio.oep.common;

public final class Base64Codec
{
	private static char PAD_CHAR = '=';
	private static byte[] DECODE_TABLE = new byte[128];
	private static char[] ENCODE_TABLE = new char[64];
	
	static
	{
		// initialize the decoding table
		for (int i = 0; i < 128; i++)
		{
			DECODE_TABLE[i] = -1;
		}
		
		// Maps each alphabet character to its 6-bit value. Every other ASCII slot keeps -1, which
		// isValidBase64Char uses to reject it.
		for (int i = 'Z'; i >= 'A'; i--)
		{
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--)
		{
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--)
		{
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
		
		// initialize the encode table
		for (int i = 0;  i <= 25; i++)
		{
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		
		for (int i = 0, j =  26; j <= 51; i++, j++)
		{
			ENCODE_TABLE[j] = (char) ('a' + i);
		}
		
		for (int i = 0, j = 52; j <= 61; i++, j++)
		{
			ENCODE_TABLE[j] = (char) ('0' + i);
		}
		
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}
	
	/**
	 * Encodes an array of bytes in a Base64 String.
	 */
	public static String encode(byte[] data)
	{
		String result = null;
		
		if (data == null)
		{
			return result;
		}
		
		int dataBits = data.length * 8;
		
		if (dataBits == 0)
		{
			return "";
		}
		
		// fillBits is 0, 8 or 16 for zero, one or two leftover bytes, and any leftover takes a
		// full padded group. Example: 5 bytes give 40 bits, so one triple, fillBits 16 and 8
		// output chars.
		int fillBits = dataBits % 24;
		int triples = dataBits / 24;
		int outSize = (fillBits != 0) ? (triples + 1) * 4 : triples * 4;
		char[] out = new char[outSize];

		int inPos = 0, outPos = 0;
		byte bits = 0, bits0 = 0, bits1 = 0, bits2 = 0, bits3 = 0;
		
		for (int i = 0; i < triples; i++)
		{
			bits0 = data[inPos++];
			bits1 = data[inPos++];
			bits2 = data[inPos++];
			bits = (byte) (bits1 & 15);
			bits3 = (byte) (bits0 & 3);
			// Java's >> on a negative byte copies the sign bit, so the XOR clears those copied
			// high bits and leaves a plain 6-, 4- or 2-bit value; for byte -1, (-1 >> 2) ^ 192
			// narrows to 63. Example: 'M', 'a', 'n' (77, 97, 110) yield indexes 19, 22, 5 and 46,
			// which spell TWFu.
			byte high0 = (bits0 & -128) == 0 ? (byte) (bits0 >> 2) : (byte) ((bits0 >> 2) ^ 192);
			byte high1 = (bits1 & -128) == 0 ? (byte) (bits1 >> 4) : (byte) ((bits1 >> 4) ^ 240);
			byte high2 = (bits2 & -128) == 0 ? (byte) (bits2 >> 6) : (byte) ((bits2 >> 6) ^ 252);
			out[outPos++] = ENCODE_TABLE[high0];
			out[outPos++] = ENCODE_TABLE[(high1 | bits3 << 4)];
			out[outPos++] = ENCODE_TABLE[(high2 | bits << 2)];
			out[outPos++] = ENCODE_TABLE[(bits2 & 63)];
		}

		if (fillBits == 8)
		{
			bits0 = data[inPos++];
			bits1 = (byte) (bits0 & 3);
			bits0 = (bits0 & -128) == 0 ? (byte) (bits0 >> 2) : (byte) ((bits0 >> 2) ^ 192);
			out[outPos++] = ENCODE_TABLE[bits0];
			// The byte's low two bits move to the top of a 6-bit index, and the four bits below
			// them are zero.
			out[outPos++] = ENCODE_TABLE[(bits1 << 4)];
			out[outPos++] = PAD_CHAR;
			out[outPos++] = PAD_CHAR;
		}
		else if (fillBits == 16)
		{
			bits0 = data[inPos++];
			bits1 = data[inPos++];
			bits = (byte) (bits1 & 15);
			bits3 = (byte) (bits0 & 3);
			bits2 = (bits0 & -128) == 0 ? (byte) (bits0 >> 2) : (byte) ((bits0 >> 2) ^ 192);
			bits1 = (bits1 & -128) == 0 ? (byte) (bits1 >> 4) : (byte) ((bits1 >> 4) ^ 240);
			out[outPos++] = ENCODE_TABLE[bits2];
			out[outPos++] = ENCODE_TABLE[(bits1 | bits3 << 4)];
			out[outPos++] = ENCODE_TABLE[(bits << 2)];
			out[outPos++] = PAD_CHAR;
		}

		result = new String(out);
		
		return result;
	}
	
	private static boolean isPadding(char c)
	{
	  return (c == PAD_CHAR);
	}

	
	/**
	 * Decodes a Base64 string into an array of bytes.
	 */
	public static byte[] decode(String string)
	{
	   byte[] result = null;

	   if (string == null)
	   {
	      return result;
	   }
	   
	   char[] base64Data = string.toCharArray();
	   // strip spaces, CR, LF and TAB in place
	   char[] data = base64Data;
	   int tempLen = 0;
	   for (char aChar : base64Data)
	   {
		  if (aChar == ' ' || aChar == '\r' || aChar == '\n' || aChar == '\t')
		  {
			 // ignore the character
		  }
		  else
		  {
			 // keep the character
			 data[tempLen++] = aChar;
		  }
	   }
	   // Unpadded input, whose trimmed length is not a multiple of four, returns null.
	   if (tempLen % 4 != 0)
	   {
	      return null;
	   }


	   /*
	      Complicate parsing of the input, to verify that the input is
	      in the form of 4 character blocks, and to understand padding.
	    */
	   int blocks = tempLen / 4;
	   char[] block1 = new char[4];
	   char[] block4 = null;
	   int finalQuanta = -1;
	   int valueCode1, padCount = 0;
	   int i;

	   // empty input
	   if (blocks == 0)
	   {
		 // Empty or whitespace-only input decodes to an empty array, not to null.
		 return new byte[0];
	   }
	   byte[] tempData = new byte[blocks * 3];
	   // Every block except the last may hold only alphabet characters, so padding is accepted
	   // only in the final block.
	   for (i = 0; i < blocks - 1; i++)
	   {
	      block1[0] = data[i * 4];
	      block1[1] = data[(i * 4) + 1];
	      block1[2] = data[(i * 4) + 2];
	      block1[3] = data[(i * 4) + 3];

	      // check if any of the characters are outside of the base64 alphabet
	      if (!isValidBase64Char(block1[0]) ||
	    	    !isValidBase64Char(block1[1]) ||
	    	    !isValidBase64Char(block1[2]) ||
	    	    !isValidBase64Char(block1[3]))
	      {
	         return null;
	      }

	      // Three bytes are rebuilt from four 6-bit values, split as 6+2, 4+4, then 2+6 bits.
	      tempData[i * 3] = (byte) (DECODE_TABLE[block1[0]] << 2 | DECODE_TABLE[block1[1]] >> 4);
	      tempData[(i * 3) + 1] = (byte) ((DECODE_TABLE[block1[1]] & 0xf) << 4 | DECODE_TABLE[block1[2]] >> 2 & 0xf);
	      tempData[(i * 3) + 2] = (byte) (DECODE_TABLE[block1[2]] << 6 | DECODE_TABLE[block1[3]]);
	   }

	   // last 4 chars
	   block4 = new char[4];
	   block4[0] = data[i * 4];
	   block4[1] = data[(i * 4) + 1];
	   block4[2] = data[(i * 4) + 2];
	   block4[3] = data[(i * 4) + 3];

	   if (isValidBase64Char(block4[0]) && isValidBase64Char(block4[1]))
	   {
	      valueCode1 = DECODE_TABLE[block4[0]];
	      int valueCode2 = DECODE_TABLE[block4[1]];

	      if (isValidBase64Char(block4[2]) && isValidBase64Char(block4[3]))
	      {
	         padCount = 0;

	         finalQuanta = (valueCode1 << 18) |
	            (valueCode2 << 12) |
	            (DECODE_TABLE[block4[2]] << 6) |
	            (DECODE_TABLE[block4[3]]);
	      }
	      else if (isPadding(block4[2]) && isPadding(block4[3]))
	      {
	         padCount = 2;
	         // With two pads only 8 bits carry data, so the low four bits of the second value must
	         // be zero; otherwise the text is non-canonical and null is returned. Example: TQ==
	         // passes and TR== fails.
	         if ((valueCode2 & 0x0F) != 0x0000)
	         {
	            return null;
	         }

	         finalQuanta = (valueCode1 << 18) | (valueCode2 << 12);
	      }
	      else if (!isPadding(block4[2]) && isPadding(block4[3]))
	      {
	         padCount = 1;
	         int valueCode3 = DECODE_TABLE[block4[2]];
	         // With one pad only 16 bits carry data, so the third value's low two bits must be
	         // zero.
	         if ((valueCode3 & 3) != 0)
	         {
	            return null;
	         }

	         finalQuanta = (valueCode1 << 18) |
	            (valueCode2 << 12) |
	            (valueCode3 << 6);
	      }
	      else
	      {
	         // got not 00== or 0== and not 0=
	         // invalid data
	         return null;
	      }
	   }
	   else
	   {
	   	  // invalid data
	      return null;
	   }

	/**
	   Having the final quanta, and having padding, decode what we have.
	   right now finalQuanta has the last block of data. And padCount
	   lets you know if there's padding.
	 **/

	   switch (padCount)
	   {
	      // After the loop, i equals blocks - 1, so i*3 bytes come from tempData and the final
	      // block adds 3, 2 or 1 bytes according to padCount. Example: TWE= is one block with i 0
	      // and padCount 1, giving 77 and 97.
	      case 0:
	         result = new byte[(i * 3) + 3];
	         System.arraycopy(tempData, 0, result, 0, i * 3);
	         result[(i * 3)] =
	            (byte) (((finalQuanta & 0x00ff0000) >> 16));
	         result[(i * 3) + 1] =
	            (byte) (((finalQuanta & 0x0000ff00) >> 8));
	         result[(i * 3) + 2] = (byte) ((finalQuanta & 0x000000ff));
	         break;

	      case 1:
	         result = new byte[(i * 3) + 2];
	         System.arraycopy(tempData, 0, result, 0, i * 3);
	         result[(i * 3)] =
	            (byte) (((finalQuanta & 0x00ff0000) >> 16));
	         result[(i * 3) + 1] =
	            (byte) (((finalQuanta & 0x0000ff00) >> 8));
	         break;

	      case 2:
	         result = new byte[(i * 3) + 1];
	         System.arraycopy(tempData, 0, result, 0, i * 3);
	         result[(i * 3)] =
	            (byte) (((finalQuanta & 0x00ff0000) >> 16));
	         break;

	   }

	   return result;
	}
	
	private static boolean isValidBase64Char(char c)
	{
		// The c < 128 test keeps non-ASCII characters from indexing past the 128-entry table. '='
		// maps to -1, so it counts as invalid here.
		return (c < 128) && (DECODE_TABLE[c] != -1);
	}
}
