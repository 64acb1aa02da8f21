/*
 * Read-only holder of an account and its password: it has getters but no setters.
 */
package io.ixdenor.pos.cashier.model;

public class ExperienceAccountResult {
    private String account;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }
}
