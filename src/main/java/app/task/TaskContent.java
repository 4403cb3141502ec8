/*
 * A data holder whose every field gets a getter and setter, generated by Lombok at class level. It
 * is Serializable, so serializing it also needs each TaskBranch in the list to be serializable.
 * Fields start as null, and runByWebView as false, until set.
 */
package app.task;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A task's content: the "task_content" JSON (TaskStatusManager.parseTaskContent) and its branches.
 */
@Getter
@Setter
public class TaskContent implements Serializable {

    private String icon;
    private String icon_tips;
    private String promote_img;
    private String target_icon;
    private String title;
    private String promote;
    private String promote_video;
    private String sdesc;
    private String tasktype;//app, web, read, shop, share, follow
    private String target_feature;
    private String target_pkgname;
    private String target_id;
    private String uri;
    private String webUrl;
    private String browser;
    private String appstore;
    private String appstore_uri;
    private String appstoreName;
    private boolean runByWebView;
    private String sdkInterStyle;
    private String sdkIntersPortraitImg;
    private String sdkIntersLandscapeImg;
    private String sdkIntersPhotosTextImg;
    private String sdkNativeStyle;
    private String sdkNativePromoteImg;
    private List<TaskBranch> taskBranchBeans;
}
