/*
 * Carries one page of feedback entries. FeedBackPresenter takes it from the answer's data and
 * passes getItems to the list view.
 */
package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's feedback list, as the feedbackList path answers it.
 */
public class CheckFeedBackBean extends BaseApiResponse<CheckFeedBackBean> {
    /**
     * Stays null when nothing sets it, and getItems hands that null on to its caller.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Serializable, so an entry can be stored whole in a Bundle or Intent. Its field names follow
     * the answer's keys, as in app_name and created_at.
     */
    public static class ItemsBean implements Serializable {
        private int id;
        private String status;
        private String type;
        private String app_name;
        private String server;
        private String role_name;
        private String created_at;
        private String content;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getServer() {
            return server;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
