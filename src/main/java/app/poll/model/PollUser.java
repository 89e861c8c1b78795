/*
 * Carries the name, mobile number and email of the user attached to a Poll, read by Gson from the
 * listed JSON keys, with no behaviour of its own.
 */
package app.poll.model;

public class PollUser {

    @com.google.gson.annotations.SerializedName("firstname")
    public String firstName;

    @com.google.gson.annotations.SerializedName("lastname")
    public String lastName;

    @com.google.gson.annotations.SerializedName("mobile")
    public String mobile;

    @com.google.gson.annotations.SerializedName("email")
    public String email;
}
