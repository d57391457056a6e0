package SolriRex;

/**
 * This facility allows you to create a set of strings that contain random
 * characters. You can use this when you want to generate a list of random
 * identifiers.
 *
 */
public class RandomStringFunction
    extends RandomBase
    implements RandomFunction
{
    /**
     * Generates a random string.
     */
    @Override
    public String generate(String collectionId, String args[])
        throws RandomException
    {
        // Defaults to 8 characters; a bad or missing single argument keeps 8, and zero or less
        // yields an empty string.
        int num = 8;

        if (args.length == 1)
        {
            try
            {
                num = StringUtils.parseInt(args[0], 8);
            }
            catch (Exception ex)
            {
            }
        }

        String result = "";

        // Even positions are digits, odd multiples of 3 uppercase, other odd positions lowercase;
        // e.g. positions 0 to 5 give digit, lower, digit, upper, digit, lower.
        for (int i = 0; i < num; i++)
        {
            // We only include digits (that is, characters that represent
            // the digits zero through nine) and uppercase and lowercase letters.
            if (i % 2 == 0)
                result += (char)('0' + StringUtils.randomInt(10));
            else
            if (i % 3 == 0)
                result += (char)('A' + StringUtils.randomInt(26));
            else
                result += (char)('a' + StringUtils.randomInt(26));
        }

        return result;
    }
}
