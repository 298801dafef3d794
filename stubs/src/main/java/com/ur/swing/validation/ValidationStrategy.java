// Stand-in for the host application's text validation rule.
package com.ur.swing.validation;

/**
 * Checks the text of an input field.
 */
public interface ValidationStrategy {

    boolean isValid(String text);

    /**
     * The message to show for text that is not valid; may be null or empty for no message.
     */
    String getErrorMessage(String text);

    /**
     * Valid only when every strategy is valid; null strategies are skipped.
     */
    class Composite implements ValidationStrategy {

        private final ValidationStrategy[] strategies;

        public Composite(ValidationStrategy... strategies) {
            this.strategies = strategies == null ? new ValidationStrategy[0] : strategies.clone();
        }

        @Override
        public boolean isValid(String text) {
            for (ValidationStrategy strategy : strategies) {
                if (strategy != null && !strategy.isValid(text)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The first message given by a strategy that rejects the text.
         */
        @Override
        public String getErrorMessage(String text) {
            for (ValidationStrategy strategy : strategies) {
                if (strategy != null && !strategy.isValid(text)) {
                    String message = strategy.getErrorMessage(text);
                    if (message != null && !message.isEmpty()) {
                        return message;
                    }
                }
            }
            return null;
        }
    }
}
