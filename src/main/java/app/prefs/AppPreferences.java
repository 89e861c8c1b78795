/*
 * Wraps one private SharedPreferences file, LORVAREL_PREFS, with typed setters and getters for the
 * signed-in user's account, society, flat and app-state values. Each key is a string, held either
 * in a field or written inline. Every setter writes through one shared editor and commits
 * synchronously, so the value is stored when the call returns. Getters fall back to a per-key
 * default when a key is absent: an empty string, the text blank, the text black for the user id,
 * 91, 0, false, or true for the logout flag. Several values have only setters in this class.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class AppPreferences {

    /**
     * Getters read from here and return either stored values or per-key defaults.
     */
    public SharedPreferences preferences;
    /**
     * Every setter shares this one editor. Each commit writes and clears its pending changes, so
     * no setter's value waits on another's.
     */
    public SharedPreferences.Editor editor;

    //preference keys
    public String token = "Lorvarel_Token";
    /**
     * The strings below are the stored key names. Changing one leaves values saved under the old
     * name unreadable by the getters.
     */
    public String accountUserId = "Lorvarel_User_Id";
    public String societyId = "SocietyId";
    public String societyUrl = "societyUrl";
    public String userId = "user_id";
    public String userSocietyId = "UserSocietyId";
    public String ownership = "ownership";
    public String firstName = "FirstName";
    public String lastName = "Last_Name";
    public String personalAvatar = "personal_avatar";
    public String societyName = "societyame";
    public String notifyValue = "notyValue";
    public String isPrimary = "is_primary";
    public String isApproved = "isApproved";
    public String contactNumber = "Contact_Number";
    public String emailPreference = "EmailPreference";
    public String rolesJsonResponse = "RolesJsonResp";
    public String gcmId = "GCMID";
    public String email = "Email";
    public String projectType = "projectType";
    public String logout = "Logout";
    public String societyFlatId = "SocietyFlatId";
    public String clubMembership = "club_membership";
    public String groupList = "groupList";
    public String gateKeeperId = "gateKeeper_id";
    public String isOtpGenerated = "isOtpGenerated";
    public String customUrl = "customUrl";
    public String isMultipleSociety = "isMultipleSociety";
    public String staffId = "staff_id";
    public String username = "username";
    public String password = "password";
    public String displayView = "diplay_view";
    public String countryCode = "CountryCode";
    public String countryNameCode = "countryNameCode";
    public String videoUsername = "videousername";
    public String videoChannel = "videoChannel";
    public String osrStaffSubscription = "osrStaff_subscription";
    public String appMaintenance = "AppMainatainance";
    public String pendingUrl = "PendingUrl";
    public String notAssociatedUrl = "NotAssociatedUrl";
    public String associateFlatId = "associate_flat_id";
    public String ivrCallEnabled = "ivrCallEnabled";
    public String leaveAtGateEnabled = "leaveAtGateEnabled";

    public AppPreferences(Context context) {
        // Every instance opens the same private file, so a value written through one instance is
        // read by any other.
        this.preferences = context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * Set or get the value for maintenance.
     */
    public void setAppMaintenance(boolean isSet) {
        // commit writes before returning, which blocks the calling thread, and its success result
        // is ignored; every setter here works this way.
        editor.putBoolean(appMaintenance, isSet).commit();
    }

    public boolean isAppMaintenance(){
        return preferences.getBoolean(appMaintenance, false);
    }


    public void setIsApproved(boolean isApproved) {
        // this.isApproved names the key field, because the parameter of the same name hides it;
        // every setter whose parameter shares its key field's name uses this form.
        editor.putBoolean(this.isApproved, isApproved).commit();
    }

    public boolean isApproved(){
        // Nothing shadows the field here, so isApproved is the key name.
        return preferences.getBoolean(isApproved, false);
    }


    public void setPendingUrl(String pendingUrl) {
        editor.putString(this.pendingUrl, pendingUrl).commit();
    }

    public String getPendingUrl() {
        // An unset URL returns an empty string.
        return preferences.getString(pendingUrl, "");
    }


    public void setNotAssociatedUrl(String notAssociatedUrl) {
        editor.putString(this.notAssociatedUrl, notAssociatedUrl).commit();
    }

    public String getNotAssociatedUrl() {
        return preferences.getString(notAssociatedUrl, "");
    }


    public void setIvrCallEnabled(boolean isEnabled) {
        // Has only a setter; nothing in this class reads the value back.
        editor.putBoolean(ivrCallEnabled, isEnabled).commit();
    }

    public void setLeaveAtGateEnabled(boolean isEnabled) {
        editor.putBoolean(leaveAtGateEnabled, isEnabled).commit();
    }

    public boolean isLeaveAtGateEnabled() {
        return preferences.getBoolean(leaveAtGateEnabled, false);
    }

    
    /**
     * This method sets the user associated flat id
     */
    public void setAssociateFlatId(String flatId) {
        editor.putString(associateFlatId, flatId).commit();
    }

    public String getAssociateFlatId() {
        return preferences.getString(associateFlatId, "");
    }


    /**
     * set or get user associated contact number
     */
    public void setContactNumber(String contactNumber) {
        editor.putString(this.contactNumber, contactNumber).commit();
    }

    public String getContactNumber() {
        return preferences.getString(contactNumber, "");
    }


    public void setCountryCode(String countryCode) {
        editor.putString(this.countryCode, countryCode).commit();
    }

    public String getCountryCode(){
        // Falls back to 91 when no country code is stored.
        return preferences.getString(countryCode, "91");
    }


    public void setCountryNameCode(String countryNameCode) {
        editor.putString(this.countryNameCode, countryNameCode).commit();
    }

    public String getCountryNameCode(){
        // An unset value returns the text blank, not an empty string, so an isEmpty check treats a
        // missing value as present. Several getters below share this default.
        return preferences.getString(countryNameCode, "blank");
    }


    public void setCustomUrl(String customUrl) {
        editor.putString(this.customUrl, customUrl).commit();
    }


    public void setDisplayView(int value) {
        editor.putInt(this.displayView, value).commit();
    }

    public int getDisplayView() {
        // Returns 0 until a display view is stored.
        return preferences.getInt(displayView, 0);
    }


    /**
     * set and get user email
     */
    public void setEmail(String email) {
        editor.putString(this.email, email).commit();
    }

    public String getEmail() {
        return preferences.getString(email, "");
    }


    public void setEmailPreference(int emailPreference) {
        editor.putInt(this.emailPreference, emailPreference).commit();
    }


    public void setGateKeeperId(String gateKeeperId) {
        editor.putString(this.gateKeeperId, gateKeeperId).commit();
    }


    public void setGcmId(String gcmId) {
        editor.putString(this.gcmId, gcmId).commit();
    }

    public String getGcmId(){
        return preferences.getString(gcmId, "blank");
    }


    public void setGroupList(JSONObject list) {
        // Stores the object as JSON text; a null list throws NullPointerException from toString.
        editor.putString(this.groupList, list.toString()).commit();
    }


    /**
     * Set or get the personal profile picture of the users
     */
    public void setPersonalAvatar(String avatar) {
        editor.putString(this.personalAvatar, avatar).commit();
    }

    public String getPersonalAvatar() {
        return preferences.getString(personalAvatar, "");
    }


    public void setMultipleSociety(boolean value) {
        editor.putBoolean(this.isMultipleSociety, value).commit();
    }

    public void setIsPrimary(int value) {
        editor.putInt(this.isPrimary, value).commit();
    }


    /**
     * get and post first name, last name
     */
    public void setFirstName(String fName) {
        editor.putString(this.firstName, fName).commit();
    }

    public String getFirstName() {
        return preferences.getString(firstName, "");
    }

    public void setLastName(String lName) {
        editor.putString(this.lastName, lName).commit();
    }

    public String getLastName() {
        return preferences.getString(lastName, "");
    }


    public void setSocietyUrl(String url) {
        editor.putString(this.societyUrl, url).commit();
    }

    public void setSocietyName(String societyName) {
        editor.putString(this.societyName, societyName).commit();
    }

    public String getSocietyName(){
        return preferences.getString(societyName, "blank");
    }

    public void setSocietyId(String societyId) {
        editor.putString(this.societyId, societyId).commit();
    }

    public String getSocietyId(){
        return preferences.getString(societyId, "blank");
    }


    /**
     * get and set property type
     */
    public void setProjectType(String projectType) {
        editor.putString(this.projectType, projectType).commit();
    }

    public String getProjectType(){
        return preferences.getString(projectType, "blank");
    }

    /**
     * The video call user and channel names ("lorvarel-user-ID", "lorvarel-channel-ID").
     */
    public void setQuickRTCDetails(String username, String channel) {
        // Username and channel are written together in one commit.
        editor.putString(videoUsername, username).putString(videoChannel, channel).commit();
    }

    public String getQuickRtcDetails() {
        // Returns only the stored video username, or an empty string when none is stored; the
        // channel is not read here.
        return preferences.getString(videoUsername, "");
    }

    public void setNotifyValue(boolean value) {
        editor.putBoolean(notifyValue, value).commit();
    }

    public void setSocietyFlatId(int societyFlatId) {
        editor.putInt(this.societyFlatId, societyFlatId).commit();
    }

    public int getSocietyFlatId(){
        return preferences.getInt(societyFlatId, 0);
    }


    public void setUserId(String userId) {
        editor.putString(this.userId, userId).commit();
    }

    public String getUserId(){
        // An unset user id returns the text black.
        return preferences.getString(userId, "black");
    }


    public void setUserSocietyId(int societyUserId) {
        editor.putInt(this.userSocietyId, societyUserId).commit();
    }

    public int getUserSocietyId(){
        return preferences.getInt(userSocietyId, 0);
    }


    public void setStaffId(int id) {
        editor.putInt(this.staffId, id).commit();
    }

    public void setToken(String token){
        editor.putString(this.token, token).commit();
    }

    public String getToken(){
        // An empty token means none is stored, for example after clearPreferences.
        return preferences.getString(token, "");
    }


    public void setClubMembership(boolean value) {
        editor.putBoolean(this.clubMembership, value).commit();
    }


    public void setOwnership(String ownership) {
        editor.putString(this.ownership, ownership).commit();
    }

    public String getOwnership(){
        return preferences.getString(ownership, "blank");
    }


    /** The sign-in stores the role answer here; MenuPermissions reads it back. */
    public void setRoleResponse(String rolesJson) {
        editor.putString(rolesJsonResponse, rolesJson).commit();
    }

    /** The sign-in stores the password typed; CRMActivity reads it back under the same key. */
    public void setPassword(String value) {
        editor.putString(password, value).commit();
    }

    public String getRolesJsonResponse(){
        return preferences.getString(rolesJsonResponse, "blank");
    }


    public void setLogout(boolean value) {
        editor.putBoolean(this.logout, value).commit();
    }

    /**
     * Removes every stored value (sign-out), so each getter answers its default again.
     */
    public void clearPreferences() {
        editor.clear().commit();
    }

    public boolean isLogout(){
        // Defaults to true, so a fresh install or a cleared file reads as logged out.
        return preferences.getBoolean(logout, true);
    }


    public void setUsername(String username) {
        editor.putString(this.username, username).commit();
    }


    public void setOsrStaffSubscription(String value) {
        editor.putString(this.osrStaffSubscription, value).commit();
    }

    public String getOsrStaffSubscription(){
        return preferences.getString(osrStaffSubscription, "blank");
    }


    /**
     * The id of the user's flat, as the home screen stores it from the profile; empty until set.
     */
    public void setFlatId(String flatId) {
        // The key is an inline literal, not a field, so getFlatId must use the same spelling to
        // read it.
        editor.putString("FlatId", flatId).commit();
    }

    public String getFlatId() {
        return preferences.getString("FlatId", "");
    }


    /*
     * What the home screen keeps from the profile, the app status and the chosen society.
     */
    public void setSocietyChanged(boolean changed) {
        // This group of inline-keyed setters, down to setNumberVerified, has no getters in this
        // class.
        editor.putBoolean("SocietyChanged", changed).commit();
    }

    public void setAppStatusMessage(String message) {
        editor.putString("AppStatusMessage", message).commit();
    }

    public void setAppStatusTitle(String title) {
        editor.putString("AppStatusTitle", title).commit();
    }

    public void setHasFlats(boolean hasFlats) {
        editor.putBoolean("HasFlats", hasFlats).commit();
    }

    public void setBirthDate(String birthDate) {
        editor.putString("BirthDate", birthDate).commit();
    }

    public void setGender(String gender) {
        editor.putString("Gender", gender).commit();
    }

    public void setDesignation(String designation) {
        editor.putString("Designation", designation).commit();
    }

    public void setUserRole(String userRole) {
        editor.putString("UserRole", userRole).commit();
    }

    public void setReferralCode(String referralCode) {
        editor.putString("ReferralCode", referralCode).commit();
    }

    public void setNumberVerified(int verified) {
        editor.putInt("NumberVerified", verified).commit();
    }

    /**
     * Writes what the editor still holds; each setter here already commits.
     */
    public void commitChanges() {
        editor.commit();
    }

    public void setAlternateMobile(String mobile) {
        editor.putString("AlternateMobile", mobile).commit();
    }

    public void setAlternateEmail(String email) {
        editor.putString("AlternateEmail", email).commit();
    }

    public void setFlatName(String flatName) {
        editor.putString("FlatName", flatName).commit();
    }

    public void setFlatAddress(String address) {
        editor.putString("FlatAddress", address).commit();
    }

    public String getFlatAddress() {
        // An unset address returns an empty string.
        return preferences.getString("FlatAddress", "");
    }

    public void setPrimaryFlat(Boolean primary) {
        // Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
        // for putBoolean; setSocietyAdmin behaves the same way.
        editor.putBoolean("PrimaryFlat", primary).commit();
    }

    public void setSocietyLogo(String logo) {
        editor.putString("SocietyLogo", logo).commit();
    }

    public void setSocietyAdmin(Boolean admin) {
        editor.putBoolean("SocietyAdmin", admin).commit();
    }

    public void setCustomerId(String customerId) {
        editor.putString("CustomerId", customerId).commit();
    }

    /**
     * The chosen society's id, as getSocietyId gives it.
     */
    public String getCurrentSociety() {
        // Delegates to getSocietyId, so an unset society also gives the text blank here.
        return getSocietyId();
    }
}
