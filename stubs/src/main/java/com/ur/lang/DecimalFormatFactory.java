// Stand-in for the host application's decimal format factory.
package com.ur.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.Locale;

public final class DecimalFormatFactory {

    private DecimalFormatFactory() {
    }

    /**
     * A format with a dot separator and no grouping, so its text parses with Double.parseDouble.
     * Rounds half-even on the shortest decimal form of the double, so 1.005 gives 1.00 and
     * 1.015 gives 1.02 with "##0.00".
     */
    public static DecimalFormat createHalfEvenDecimalFormat(String pattern) {
        DecimalFormat format = new HalfEvenDecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        format.setGroupingUsed(false);
        return format;
    }

    private static final class HalfEvenDecimalFormat extends DecimalFormat {
        private static final long serialVersionUID = 1L;

        HalfEvenDecimalFormat(String pattern) {
            super(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        }

        @Override
        public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                return super.format(number, toAppendTo, pos);
            }
            return super.format(BigDecimal.valueOf(number), toAppendTo, pos);
        }
    }
}
