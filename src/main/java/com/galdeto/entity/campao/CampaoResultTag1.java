/*
 * Pairs sale data with its type lists; since no constructor is declared, both fields start null
 * until their setters run.
 */
package com.galdeto.entity.campao;

public class CampaoResultTag1 {
    private SaleDatas saleDatas;
    private SaleType types;

    public SaleDatas getSaleDatas() {
        return saleDatas;
    }

    public void setSaleDatas(SaleDatas saleDatas) {
        this.saleDatas = saleDatas;
    }

    public SaleType getTypes() {
        return types;
    }

    public void setTypes(SaleType types) {
        this.types = types;
    }

}
