package common.util;

public class BitUtils
{
	/**
    * Extract the low nibble of the value
    * @param b value to extract nibble from
    * @return the extracted nibble
    */
	public static int lowNibble(final int b)
   {
   	// Keeps bits 0 to 3 only: 0xAB gives 0xB, and -1 gives 15.
   	return (b & 0x0F);
   }
}
