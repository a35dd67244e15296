package listeners;

import app.model.ContactItem2;

public interface CountrySelectListener {

    void onCountrySelected(ContactItem2 item);
}
