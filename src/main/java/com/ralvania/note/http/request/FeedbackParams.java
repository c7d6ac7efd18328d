/*
 * Feedback body holding content, contact and image. All three are set only through the
 * constructor, and no getters read them back.
 */
package com.ralvania.note.http.request;

/**
 * Body of POST /api/v1/feedback.
 */
public class FeedbackParams {
    private String content;
    private String contact;
    private String image;

    public FeedbackParams(String content, String contact, String image) {
        this.content = content;
        this.contact = contact;
        this.image = image;
    }
}
