package lib.util.contacts.entity;

/**
 * A person from the phone's address book.
 */
public class ContactUser {
    /**
     * Both fields start null; nothing here fills or checks them.
     */
    public String name;
    public String mobile;
}
