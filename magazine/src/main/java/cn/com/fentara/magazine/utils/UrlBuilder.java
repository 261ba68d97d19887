/*
 * Builds URLs from a base, a sorted parameter map and an optional anchor. The constructor splits
 * any query off the given URL into the map. param() and paramStr() then add or overwrite entries,
 * and build() passes the base and map to HttpManager to join them before appending the anchor.
 */
package cn.com.fentara.magazine.utils;

import cn.com.pc.framwork.module.http.HttpManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * 使用Map代替直接拼接URL参数
 */
public class UrlBuilder {
    public static ParamsBuilder url(String url) {
        return new ParamsBuilder(url);
    }

    /**
     * 此builder只处理简单的?abc=def的情况，
     * 如果有多级参数，再行修改
     */
    public static class ParamsBuilder {
        /**
         * A TreeMap iterates in key order, not insertion order, and a repeated key keeps only its
         * last value.
         */
        private Map<String, String> params;
        private String              url;
        private String              anchor;

        public ParamsBuilder(String url) {
            params = new TreeMap<String, String>();
            // Only the first '?' splits. For example, "a?x=1&y" gives base "a" with x=1 and y
            // empty, while "a?x=1#f" stores x as "1#f".
            int paramsIndex = url.indexOf('?');
            if (paramsIndex != -1) {
                String paramsStr = url.substring(paramsIndex + 1, url.length());
                paramStr(paramsStr);
                this.url = url.substring(0, paramsIndex);
            } else {
                this.url = url;
            }
        }

        public ParamsBuilder anchor(String anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * 只允许单层param参数，嵌套的请直接用?abc=def进行参数拼接
         *
         * @return
         */
        public ParamsBuilder param(String key, Object value) {
            // A null value becomes an empty string.
            params.put(key, value != null ? value.toString() : "");
            return this;
        }

        public ParamsBuilder paramStr(String paramsStr) {
            String[] params_ = paramsStr.split("&");
            for (String item_ : params_) {
                // "k=v" stores v, while "k" or "k=" stores an empty value. A value that contains
                // '=' gives more than two parts, so only its key is kept, with an empty value.
                // Empty keys, including those from an empty string, are dropped.
                String[] itemKV = item_.split("=");
                if (itemKV.length == 2 && !itemKV[0].equals("")) {
                    params.put(itemKV[0], itemKV[1]);

                } else if (!itemKV[0].equals("")) {
                    params.put(itemKV[0], "");
                }
            }
            return this;
        }


        public String build() {
            HttpManager.getInstance();
            String result = HttpManager.attachHttpGetParams(url, params);
            // A blank anchor is ignored. Any other anchor is appended after the query exactly as
            // given.
            if (anchor != null && !"".equals(anchor.trim())) {
                result += "#" + anchor;
            }
            return result;
        }
    }

}
