// Stand-in for the unserved xUtils3 library (org.xutils): only the members this app calls, written from its
// callers. Body parameters become a form body, or a multipart body once a File is added; null values are
// left out.
package org.xutils.http;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final String uri;
    private final List<Object[]> bodyParams = new ArrayList<>();
    private boolean multipart;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new Object[]{name, value});
        multipart = true;
    }

    public RequestBody buildBody() {
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : bodyParams) {
                if (p[1] != null) {
                    form.add((String) p[0], (String) p[1]);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : bodyParams) {
            if (p[1] instanceof File) {
                File f = (File) p[1];
                String type = URLConnection.guessContentTypeFromName(f.getName());
                multi.addFormDataPart((String) p[0], f.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), f));
            } else if (p[1] != null) {
                multi.addFormDataPart((String) p[0], (String) p[1]);
            }
        }
        return multi.build();
    }
}
