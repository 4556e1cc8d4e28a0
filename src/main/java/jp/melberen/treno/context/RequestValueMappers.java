package jp.melberen.treno.context;

import java.util.Collection;

/**
 *
 * Registered request value mappers.
 *
 */
public class RequestValueMappers {

	private final Collection<RequestValueMapper> mappers;

	public RequestValueMappers(Collection<RequestValueMapper> mappers) {
		this.mappers = mappers;
	}

	/**
	 *
	 * Selects the first mapper that supports the request, handed the converters; where none does,
	 * a %SimpleValueMapper for the request.
	 *
	 * @param context %Request context.
	 * @param converters %Parameter converters.
	 * @return Value mapper for the request.
	 */
	public RequestValueMapper select(RequestContext context, ParameterConverters converters) {
		for (RequestValueMapper mapper : mappers) {
			if (mapper.requestSupported(context.getRequest())) {
				mapper.setParameterConverters(converters);
				return mapper;
			}
		}
		return new SimpleValueMapper(context, converters);
	}

}
