/*
 * Holds the three strings that identify a payload contributor, owner id, id and owner display
 * name, and gives the object value semantics. Two instances are equal when all three strings
 * match.
 */
package com.ur.polyscope.payload.impl.urcapapi;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;

import java.util.Objects;

public class PayloadContributorInfoImpl implements ContributorInfo {

    private final String ownerId;
    private final String id;
    private final String ownerDisplayName;

    public PayloadContributorInfoImpl(String ownerId, String id, String ownerDisplayName) {
        this.ownerId = ownerId;
        this.id = id;
        this.ownerDisplayName = ownerDisplayName;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances share a hash.
        // Objects.hash accepts null fields.
        return Objects.hash(ownerId, id, ownerDisplayName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a PayloadContributorInfoImpl.
        if (o == null || getClass() != o.getClass()) return false;
        PayloadContributorInfoImpl that = (PayloadContributorInfoImpl) o;
        return EqualsUtil.equals(ownerId, that.ownerId) &&
            EqualsUtil.equals(id, that.id) &&
            EqualsUtil.equals(ownerDisplayName, that.ownerDisplayName);
    }
}
