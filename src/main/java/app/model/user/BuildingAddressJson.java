/*
 * Builds a reduced address by hand from an org.json JSONObject, keeping the id, building name, the
 * two address lines, city and postcode. The opt methods never throw on a missing key: optInt gives
 * 0 and optString gives an empty string, so absent fields come out as 0 or empty text rather than
 * null.
 */
package app.model.user;

import org.json.JSONObject;

public class BuildingAddressJson {
    public String address1;
    public String address2;
    public String city;
    public String buildingName;

    public int id;

    public String postcode;

    public BuildingAddressJson(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id");
        this.buildingName = jsonObject.optString("building_name");
        jsonObject.optString("url");
        this.address1 = jsonObject.optString("address1");
        this.address2 = jsonObject.optString("address2");
        jsonObject.optString("area");
        // Kept as text, unlike the int postcode in BuildingAddress.
        this.postcode = jsonObject.optString("postcode");
        this.city = jsonObject.optString("city");
        jsonObject.optString("latitude");
        jsonObject.optString("longitude");
        jsonObject.optString("state");
        jsonObject.optString("country");
    }
}
