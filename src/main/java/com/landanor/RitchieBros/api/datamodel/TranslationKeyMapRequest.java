/*
 * Request body holding a map from string keys to translation entries. Each entry carries a key,
 * bundle, value, table name, comment and token list, exposed through plain getters and setters
 * with no validation. Setters store the given references directly.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.List;
import java.util.Map;

public class TranslationKeyMapRequest {

    /**
     * setTranslation keeps the caller's map itself, so later changes to that map show through
     * getTranslation.
     */
    private Map<String, TranslationInfo> translation;

    public Map<String, TranslationInfo> getTranslation() {
        return this.translation;
    }

    public void setTranslation(Map<String, TranslationInfo> translation) {
        this.translation = translation;
    }

    /**
     * Inner (non-static) class: every instance is tied to an enclosing TranslationKeyMapRequest.
     */
    public class TranslationInfo {
        private String key;
        private String bundle;
        private String value;
        private String tableName;
        private String comment;
        /**
         * Like the outer map, the token list is stored and returned as the same reference that was
         * set.
         */
        private List<String> tokens;

        public String getKey() {
            return this.key;
        }

        public String getBundle() {
            return this.bundle;
        }

        public String getValue() {
            return this.value;
        }

        public String getTableName() {
            return this.tableName;
        }

        public String getComment() {
            return this.comment;
        }

        public List<String> getTokens() {
            return this.tokens;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setTokens(List<String> tokens) {
            this.tokens = tokens;
        }
    }

}
