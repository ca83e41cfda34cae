/*
 * Groups TaskError codes by where the failure arose, so equal codes in different domains mean
 * different things.
 */
package app.http;

public enum ErrorDomain {
    Exception, Network, HTTP, Server, Application
}
