package miveren.launcher;

/**
 * Is used to trigger data binding processor to generate Android bindings library with the data binder
 */
public class DataBindingTriggerClass {
}
