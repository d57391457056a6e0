package SolriRex;

import java.util.List;

class CaseExpression extends ExpressionBase {

    public CaseExpression(ExpressionContext exprContext, ColumnRef colExpr, ExpressionList exprList, ExpressionScope scope) {
        super(exprContext, colExpr, "CASE", exprList, scope);
    }

    @Override
    protected ExprValue evaluate(RowContext rowContext, ResultColumn resultColumn, boolean parentIsConversion)
        throws Exception
    {
        // Operand 0 is the CASE subject; the rest follow it.
        List<ExprNode> exprList = getOperands();
        int count = exprList.size();

        ExprValue valueToSearch = evaluateOperand(exprList.get(0), rowContext, parentIsConversion);
        // Without a subject (searched CASE), a WHEN matches when it is true, that is not NULL and
        // not zero; with one, a NULL on either side equals nothing.
        boolean hasSearchValue = valueToSearch != NullValue.INSTANCE;

        CompareContext compareContext = getCompareContext();
        boolean found = false;
        Object exprValue = null;

        // operands after the first come in WHEN/THEN pairs; a trailing odd one is the ELSE value
        int idx = 1;
        // Loops while a WHEN has a THEN after it; with 6 operands, pairs at 1/2 and 3/4 are tried
        // and 5 is the ELSE.
        while((idx+1) < count) {
            ExprValue valueToCompare = evaluateOperand(exprList.get(idx++), rowContext, parentIsConversion);

            if (valueToCompare.getValue() == null || valueToSearch.getValue() == null && hasSearchValue)
                found = false;
            else if (hasSearchValue)
                found = valueToSearch.compareTo(valueToCompare, compareContext) == 0;
            else
                found = valueToCompare.compareTo(ZeroValue.INSTANCE, compareContext) != 0;

            if (found) {
                ExprValue resultValue = evaluateOperand(exprList.get(idx), rowContext, parentIsConversion);
                exprValue = resultValue.getValue();
                break;
            }
            idx++;
        }

        // After the loop idx points just past the last pair, so an odd leftover operand is the
        // ELSE; with none, the result stays null.
        if (!found && idx < count) {
            ExprValue resultValue = evaluateOperand(exprList.get(idx), rowContext, parentIsConversion);
            exprValue = resultValue.getValue();
        }

        // Null results skip conversion and are returned as a null of the declared type.
        if (exprValue != null) {
            exprValue = getContext().getConverter().convert(exprValue, resultColumn.getDataType(), resultColumn.getColumnSize(), null);
        }

        return new ResultValue(exprValue, resultColumn.getDataType(), compareContext.getCollation());
    }
}
