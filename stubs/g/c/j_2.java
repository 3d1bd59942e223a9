package g.c;

import com.facebook.FacebookException;

// Stand-in for the Facebook SDK's FacebookCallback (not served here), under the name the code
// calls it.
public interface j_2<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
