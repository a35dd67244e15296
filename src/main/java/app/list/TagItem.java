/*
 * Wraps one AgreementData.AgreementItem so it can be offered as a list option through getTag.
 */
package app.list;

import app.person.query.AgreementData;

public class TagItem implements DisplayOption {

    AgreementData.AgreementItem tag;

    public TagItem(AgreementData.AgreementItem tag) {
        this.tag = tag;
    }

    public AgreementData.AgreementItem getTag() {
        return tag;
    }
}
