package write.amharictext.onphoto.online;

import com.loopj.android.http.RequestParams;

/**
 * Builds the form body posted to the content web service.
 */
public class JSONParser
{
    /**
     * One form field, key = json.
     */
    public static RequestParams putParams(String key, String json)
    {
        RequestParams params = new RequestParams();
        params.put(key, json);
        return params;
    }
}
