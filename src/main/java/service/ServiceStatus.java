package service;

/**
 * The navigation core's ServiceStatus data; nothing here reads its content.
 */
public class ServiceStatus {
}
