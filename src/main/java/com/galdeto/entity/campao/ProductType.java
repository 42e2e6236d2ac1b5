/*
 * Equality and hashing use only typeCode, so two types with the same code but different names
 * count as one in sets and maps.
 */
package com.galdeto.entity.campao;

import java.util.Objects;

public class ProductType {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    /** Two product types are the same type when their codes match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProductType)) {
            return false;
        }
        // Objects.equals makes two null codes equal, so all types without a code match each other.
        return Objects.equals(typeCode, ((ProductType) o).typeCode);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(typeCode);
    }
}
