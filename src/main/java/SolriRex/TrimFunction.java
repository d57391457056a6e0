/*
 * Translates a TRIM call whose first argument is BOTH, LEADING or TRAILING into a TRIM, LTRIM or
 * RTRIM call that keeps only the remaining arguments. Calls with other argument counts, and
 * LEADING or TRAILING with a non-blank trim character, are left to the base translation, while an
 * unknown trim word raises an error.
 */
package SolriRex;

class TrimFunction extends BaseFunction
{
    private String functionName = "TRIM";

    public TrimFunction()
    {
        super();
        name = functionName;
    }

    @Override
    public EvalResult translate(EvalContext context) throws Exception
    {
        String trimCode;

        ExpressionContext expressionContext = (ExpressionContext)context;
        ArgList argList;

        argList = expressionContext.getArguments();

        /* Allow BOTH, LEADING and TRAILING as the first argument */
        if ( argList.size() != 2 && argList.size() != 3)
            return super.translate(context);

        Argument typeArgument = (Argument)argList.get(0);
        // The first argument's value must be a String; its case is ignored.
        String trimType = ((String)typeArgument.getValue()).toUpperCase();

        if (trimType.equals("BOTH"))
            trimCode = "TRIM";
        else
        if (trimType.equals("LEADING"))
            trimCode = "LTRIM";
        else
        if (trimType.equals("TRAILING"))
            trimCode = "RTRIM";
        else
            throw MessageFormatter.createException("Unsupported trim type: {0}.", trimType);

        Argument charSetArgument = (Argument)argList.get(1);

        /* Only TRIM is rewritten when a trim character other than a blank is given */
        if ( (trimCode.equals("TRIM") == false) &&
             argList.size() == 3 &&
             charSetArgument != null &&
             StringUtils.isEqual(charSetArgument.getText(), " ") == false
           )
            return super.translate(context);

        ArgList newArgList = new ArgList<>(2);

        // With three arguments a blank trim character is dropped, so LEADING, blank, x becomes
        // LTRIM(x); otherwise, which only BOTH reaches, the character and source are kept, as in
        // TRIM(c, x).
        if (argList.size() == 3)
        {
            if (charSetArgument == null ||
                StringUtils.isEqual(charSetArgument.getText(), " ") == true)
                newArgList.add(argList.get(2));
            else
            {
                newArgList.add(argList.get(1));
                newArgList.add(argList.get(2));
            }
        }
        else
        {
            // With two arguments the second becomes the only one, so TRAILING with x becomes
            // RTRIM(x).
            newArgList.add(argList.get(1));
        }

        // The rewritten call keeps the source location of the original.
        return new ExpressionContext(trimCode, context.getLocation(), newArgList);
    }
}
