/*
 * Same code-only identity as ProductType: typeName is ignored, so a HashSet keeps one entry per
 * typeCode, the first one added.
 */
package com.galdeto.entity.campao;

import java.util.Objects;

public class SaleProductType {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    /** Two promotion types are the same type when their codes match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaleProductType)) {
            return false;
        }
        return Objects.equals(typeCode, ((SaleProductType) o).typeCode);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null code, matching equals, which treats null codes as
        // equal.
        return Objects.hashCode(typeCode);
    }
}
