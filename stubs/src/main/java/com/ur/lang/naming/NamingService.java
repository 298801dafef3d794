// Stand-in for the host application's naming service: valid and unique names across the named-entity sources.
package com.ur.lang.naming;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class NamingService {

    static final int MAX_NAME_LENGTH = 15;

    private static final Pattern NUMBERED_NAME = Pattern.compile("(.*)_(\\d+)");

    // Read lazily: the sources and strategies themselves depend on this service.
    private final Provider<Set<NamedEntitySource>> sources;
    private final Provider<Set<NamingStrategy>> strategies;

    private final Set<NamedEntity> registeredEntities = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<NamedEntity, Boolean>()));
    private final Set<NamedEntity> renaming = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<NamedEntity, Boolean>()));

    // The running host's service, which named entities' setters (woven in the host) rename through.
    private static volatile NamingService current;

    @Inject
    public NamingService(Provider<Set<NamedEntitySource>> sources, Provider<Set<NamingStrategy>> strategies) {
        this.sources = sources;
        this.strategies = strategies;
        current = this;
    }

    /**
     * What a named entity's setter does in the host: setName on the running host's service. False
     * when there is none or it did not rename the entity; the setter then sets the name itself.
     */
    public static boolean renameThroughService(NamedEntity entity, String nameCandidate) {
        NamingService service = current;
        return service != null && service.setName(entity, nameCandidate);
    }

    /**
     * Records an entity as named by this service, so that renames of it go through the naming
     * strategy for its type. Null is ignored.
     */
    public void registerNamedEntity(NamedEntity entity) {
        if (entity != null) {
            registeredEntities.add(entity);
        }
    }

    public void deregisterNamedEntity(NamedEntity entity) {
        if (entity != null) {
            registeredEntities.remove(entity);
        }
    }

    /**
     * Renames a registered entity through the naming strategy for its type. Returns false, and
     * leaves the entity untouched, when the entity is not registered, no strategy handles its
     * type, or the call comes from within that strategy's own rename; the caller then sets the
     * name itself.
     */
    public boolean setName(NamedEntity entity, String nameCandidate) {
        if (!registeredEntities.contains(entity) || !renaming.add(entity)) {
            return false;
        }
        try {
            for (NamingStrategy strategy : strategies.get()) {
                if (strategy.getEntityType().isInstance(entity)) {
                    strategy.setName(entity, nameCandidate);
                    return true;
                }
            }
            return false;
        } finally {
            renaming.remove(entity);
        }
    }

    /**
     * Returns name when it is free for the type, otherwise the first free "name_1", "name_2"...
     * (a trailing "_n" of name is replaced), cut so it stays within the maximum length.
     */
    public String makeUniqueName(Class<?> type, String name) {
        if (!isNameUsed(type, name)) {
            return name;
        }
        String stem = name;
        Matcher matcher = NUMBERED_NAME.matcher(name);
        if (matcher.matches() && !matcher.group(1).isEmpty()) {
            stem = matcher.group(1);
        }
        for (int n = 1; ; n++) {
            String suffix = "_" + n;
            int stemLength = Math.min(stem.length(), Math.max(1, MAX_NAME_LENGTH - suffix.length()));
            String candidate = stem.substring(0, stemLength) + suffix;
            if (!isNameUsed(type, candidate)) {
                return candidate;
            }
        }
    }

    /**
     * A name is used when it is reserved, or when an entity of the type from any source has it.
     */
    public boolean isNameUsed(Class<?> type, String name) {
        if (isReservedName(name)) {
            return true;
        }
        for (NamedEntitySource source : sources.get()) {
            for (NamedEntity entity : source.getNamedEntities()) {
                if (type.isInstance(entity) && Objects.equals(entity.getName(), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isReservedName(String name) {
        for (NamedEntitySource source : sources.get()) {
            if (source.reservedNames().contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Valid names start with a letter, hold only letters, digits and '_', and are at most
     * maxNameLength long (they end up as script identifiers).
     */
    public boolean isNameValid(Class<?> type, String name) {
        if (name == null || name.isEmpty() || name.length() > maxNameLength(type) || !isLetter(name.charAt(0))) {
            return false;
        }
        for (char c : name.toCharArray()) {
            if (!isLetter(c) && !isDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }

    public int maxNameLength(Class<?> type) {
        return MAX_NAME_LENGTH;
    }

    static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
