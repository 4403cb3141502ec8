/*
 * Carries a task's targeting values, filled through the setters. Only the two package-list fields
 * have getters, so they are all other code can read back.
 */
package app.task;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A task's targeting, its "user_strategy" JSON; TaskFilter applies the package lists through
 * PersonaManager.
 */
@Setter
public class TaskTacticsBean implements Serializable {

    private String condition;
    private String age;
    private String sex;
    private String tags;
    private String key_words;
    private String ban_tags;
    private String exist_tags;
    private String category;
    @Getter
    private String pkgname_in;
    @Getter
    private String pkgname_out;
}
