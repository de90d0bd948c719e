package service;

/**
 * The navigation core's ServiceEvent data; nothing here reads its content.
 */
public class ServiceEvent {
}
