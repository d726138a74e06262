/*
 * Fetches the chat command list from the web API and turns it into Command objects. commands()
 * creates a Retrofit Service whose response arrives as the mutable ApiResponse classes. Through
 * rxHelper.mapSingle, each entry becomes a Command with its arguments as Parameters, and the
 * raffle action is dropped. Errors are logged and still passed on to the subscriber.
 */
package me.stream.chat.command

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET

class Commands @Inject constructor(
  @Named("RETROFIT_DEFAULT_COOKIE_HACK") private val retrofit: Retrofit,
  private val rxHelper: RxHelper
) {

  private val logger = LoggerFactory.getLogger(Commands::class.java)

  interface Service {
    @GET("/api-web/v1/chat/commands")
    fun commands(): Single<ApiResponse>
  }

  fun commands(): Single<List<Command>> {
    // A new service proxy is created on each call, and nothing is cached here.
    val service = retrofit.create(Service::class.java)
    return service.commands()
      .compose(rxHelper.mapSingle {
        // Fields are renamed here: alias becomes aliases, arguments become parameters, and
        // uriParams becomes uriParameters.
        it.commands.map {
          Command(it.action, it.definition, it.alias,
            it.arguments.map {
              Command.Parameter(it.display, it.name, it.type, it.optional)
            }, it.acceptedRoles, it.method, it.uri, it.uriParams)
        }
          .filter { command ->
            command.action != "raffle"
          }
      })
      .doOnError { t ->
        logger.error("could not get commands: {}", t.message, t)
      }
  }


  class ApiResponse {
    var commands: List<ApiResponseCommand> = emptyList()
  }

  class ApiResponseCommand {
    var action: String = ""
    var definition: String = ""
    var arguments: List<ApiResponseArgument> = emptyList()
    var acceptedRoles: List<String> = emptyList()
    var uri: String = ""
    var uriParams: List<String> = emptyList()
    var method: String = ""
    var alias: List<String> = emptyList()
  }

  class ApiResponseArgument {
    var optional: Boolean = false
    var display: String = ""
    var name: String = ""
    var type: String = ""
  }

}
