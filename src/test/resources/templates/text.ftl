not xml: ${name}
