/*
 * Annotation read at runtime by the command base to find command names, permissions and help text.
 */
package dev.eltator.gutilities.utils.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names, permission and help text of a command or of one of its arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandInfo {

    String[] names();

    String permission() default "";

    String usage() default "";

    String description() default "";

    /**
     * When empty, the help heading uses the typed label instead.
     */
    String helpTitle() default "";
}
