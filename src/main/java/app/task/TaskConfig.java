/*
 * Plain Serializable holder: Lombok generates accessors per field, and taskMaxCount, taskDelayTime
 * and taskFollowMaxMap get setters only. For serialization to succeed, the map's contents must be
 * serializable too.
 */
package app.task;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Task control read from the config (cfg.app task types, cfg.adtype_ctrl limits), stored as
 * "taskControl" by TaskRepository.
 */
public class TaskConfig implements Serializable {

    @Getter @Setter
    private int interstitialTaskType;
    @Getter @Setter
    private int bannerTaskType;
    @Getter @Setter
    private int nativeTaskType;
    @Setter
    private int taskMaxCount;
    @Getter @Setter
    private int taskMaxDaily;
    @Setter
    private int taskDelayTime;
    @Setter
    private Map taskFollowMaxMap;
}
