// Stand-in for the host application's per-type renaming rule (extension point).
package com.ur.lang.naming;

public abstract class NamingStrategy {

    private final Class<?> entityType;

    protected NamingStrategy(Class<?> entityType) {
        this.entityType = entityType;
    }

    /**
     * The type of entity whose renames this strategy handles.
     */
    public Class<?> getEntityType() {
        return entityType;
    }

    public void setName(NamedEntity entity, String nameCandidate) {
        String name = convertToValidName(nameCandidate);
        if (name != null && !name.isEmpty()) {
            entity.setName(name);
        }
    }

    /**
     * Turns a candidate into a valid name: trimmed, illegal characters replaced by '_', leading
     * characters dropped until a letter, cut to the maximum length. Null stays null; a candidate
     * with no letter becomes "".
     */
    protected String convertToValidName(String nameCandidate) {
        if (nameCandidate == null) {
            return null;
        }
        String trimmed = nameCandidate.trim();
        StringBuilder name = new StringBuilder();
        for (char c : trimmed.toCharArray()) {
            if (name.length() == 0 && !NamingService.isLetter(c)) {
                continue;
            }
            name.append(NamingService.isLetter(c) || NamingService.isDigit(c) || c == '_' ? c : '_');
        }
        if (name.length() > NamingService.MAX_NAME_LENGTH) {
            name.setLength(NamingService.MAX_NAME_LENGTH);
        }
        return name.toString();
    }
}
