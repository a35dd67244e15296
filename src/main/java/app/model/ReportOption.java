/*
 * Plain holder for an option entry. Every constructor sets the name and the integer type.
 * Subtitle, code and the icon purchase state come only from the longer constructors or the
 * setters, and stay null otherwise.
 */
package app.model;

import app.core.AppIconManager;

public class ReportOption {
    private String name;
    private String code;
    private String subtitle;
    private int type;
    private AppIconManager.IconPurchaseState action;

    public ReportOption(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public AppIconManager.IconPurchaseState getAction() {
        return this.action;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAction(AppIconManager.IconPurchaseState action) {
        this.action = action;
    }

    public ReportOption(String name, int type, String subtitle) {
        this.name = name;
        this.type = type;
        this.subtitle = subtitle;
    }

    public ReportOption(String name, int type, String subtitle, AppIconManager.IconPurchaseState action, String code) {
        this.name = name;
        this.type = type;
        this.subtitle = subtitle;
        this.action = action;
        this.code = code;
    }
}
