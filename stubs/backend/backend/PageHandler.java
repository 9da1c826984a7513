// Part of the backend stand-in: answers a GET (or non-API POST) of a path on the host, e.g. H5 pages.
package backend;

@FunctionalInterface
public interface PageHandler {
    BackendServer.Reply handle(Call call) throws Exception;
}
