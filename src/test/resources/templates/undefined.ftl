<greeting>${undefinedValue}</greeting>
