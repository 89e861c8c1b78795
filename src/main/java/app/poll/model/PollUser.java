package app.poll.model;

/**
 * Name and contact fields of the user attached to a Poll.
 */
public class PollUser {

    @d.h.d.b0.b_2("firstname")
    public String firstName;

    @d.h.d.b0.b_2("lastname")
    public String lastName;

    @d.h.d.b0.b_2("mobile")
    public String mobile;

    @d.h.d.b0.b_2("email")
    public String email;
}
